/*
 * Gives the name of the local SQLite database file and its schema version number.
 */
package com.torrato.youhuiba.db;

public interface DB extends org.droidparts.contract.DB {

    String FILE = "hanyihang.sqlite";

    int VERSION = 2;

}
