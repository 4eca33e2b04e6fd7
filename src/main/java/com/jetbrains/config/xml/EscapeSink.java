package com.jetbrains.config.xml;

/** Where the HTML escaper keeps its character entities. */
interface EscapeSink {
}
