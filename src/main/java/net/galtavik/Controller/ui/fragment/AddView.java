/*
 * Declares an empty public class with no fields or methods.
 */
package net.galtavik.Controller.ui.fragment;

public class AddView {}
