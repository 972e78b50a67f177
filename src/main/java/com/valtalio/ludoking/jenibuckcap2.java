package com.valtalio.ludoking;

/** Chapter screen opened by menu button 13. */
public class jenibuckcap2 extends jenibuckcap1 {
}
