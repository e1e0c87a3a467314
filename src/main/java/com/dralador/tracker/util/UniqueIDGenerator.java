package com.dralador.tracker.util;

import java.util.UUID;

/**
 * Ids of plays and users.
 */
public class UniqueIDGenerator {

    /**
     * A random id of 32 hex digits.
     */
    public static String Generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A number of 0 or more that stays the same for the same id, used for sampling.
     */
    public static int GetCodeOfID(String id) {
        return id == null ? 0 : id.hashCode() & Integer.MAX_VALUE;
    }
}
