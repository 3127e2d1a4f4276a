package com.zaltatro.model;

/**
 * Network kinds a download policy reports; UNKNOWN covers anything it cannot name.
 */
public enum NetworkType {
    WIFI, G2, G3, G4, UNKNOWN
}
