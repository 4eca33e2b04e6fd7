package com.jetbrains.ls.responses;

/** The licence an encoded licence holds; its id and dates are read through the hidden tables. */
public class License {
}
