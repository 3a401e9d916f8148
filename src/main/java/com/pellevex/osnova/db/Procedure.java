/*
 * Exposes the base Procedure class in this package without adding members.
 */
package com.pellevex.osnova.db;

public class Procedure extends com.pellevex.basetools.db.Procedure{
}
