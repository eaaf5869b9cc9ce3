package com.caldefen.android;

import java.util.List;

import serialization.FieldAlias;

/**
 * Holds the serialized list of threats. The element type is not fixed by the declaration.
 */
public final class ThreatInfo {

    @FieldAlias("threats")
    public List threats;

}
