package com.galmeza.consent;

/** The failure that a background action reports when its work cannot go on. */
public class ReflectionFailure extends RuntimeException {
}
