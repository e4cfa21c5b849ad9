/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.lanbebex.steel;

public class DataBindingInfo {


}
