package com.valtalio.ludoking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Chapter screen opened by the first menu button. The other chapter screens are this one under
 * their own manifest label, which is the title shown.
 */
public class jenibuckcap1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter);

        TextView title = findViewById(R.id.chapter_title);
        title.setText(getTitle());
    }
}
