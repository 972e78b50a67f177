/* Stand-in for the StartApp SDK, which these machines cannot have: no ad is ever served. */
package com.startapp.android.publish;

public interface Ad {
}
