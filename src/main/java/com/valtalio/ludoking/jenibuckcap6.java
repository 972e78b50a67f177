package com.valtalio.ludoking;

/** Chapter screen opened by menu button 17. */
public class jenibuckcap6 extends jenibuckcap1 {
}
