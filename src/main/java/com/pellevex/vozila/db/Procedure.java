/*
 * Declares the vozila Procedure as a subclass that adds no members.
 */
package com.pellevex.vozila.db;

public class Procedure extends com.pellevex.osnova.db.Procedure{

}
