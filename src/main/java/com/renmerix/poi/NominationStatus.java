/*
 * Review state of a point of interest: nominated (PENDING), accepted (APPROVED) or turned down
 * (REJECTED). Only APPROVED points show on the phone.
 */
package com.renmerix.poi;

public enum NominationStatus {
    PENDING,
    APPROVED,
    REJECTED;

    /** Unknown or missing names read back as PENDING. */
    public static NominationStatus parse(String name) {
        for (NominationStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return PENDING;
    }
}
