/*
 * Declares a memberless class whose private constructor blocks outside instantiation.
 */
package com.jetbrains.rdserver.marker

class Markers private constructor()
