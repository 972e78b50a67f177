package com.valtalio.ludoking;

/** Chapter screen opened by menu button 14. */
public class jenibuckcap3 extends jenibuckcap1 {
}
