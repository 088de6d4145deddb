/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.renvanix.tools.di;

class EmptyHolder {}
