package com.valtalio.ludoking;

/** Chapter screen opened by menu button 15. */
public class jenibuckcap4 extends jenibuckcap1 {
}
