package com.velderen;

public final class R {
}
