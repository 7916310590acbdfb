/*
 * Gives repository subclasses a non-negative random trace id by clearing the sign bit of a random
 * int.
 */
package com.garviza.repository.base;

import java.util.Random;

public class CloudRepository implements Repository {
    protected int createTraceId() {
        Random rand = new Random();
        int test = rand.nextInt();
        int absInt = test & Integer.MAX_VALUE;
        return absInt;
    }
}
