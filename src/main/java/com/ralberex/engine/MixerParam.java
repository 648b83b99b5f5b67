package com.ralberex.engine;

import java.io.Serializable;

/**
 * Mixer settings passed to AnyvEngine.SetMixerParam; the native side reads them.
 */
public class MixerParam implements Serializable {
}
