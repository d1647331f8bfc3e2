/*
 * Holds one public constant with the web address of a remote text file.
 */
package com.aldavia.GeometricFormulas.Share;

public class Urls {
    /**
     * As a compile-time constant, it is inlined into callers, so changing it means recompiling
     * them.
     */
    public static final String URL_MORE_APP ="http://appmaker.example/Home_products/math_conversion.txt";

}
