package com.valtalio.ludoking;

/** Chapter screen opened by menu button 16. */
public class jenibuckcap5 extends jenibuckcap1 {
}
