#!/bin/sh
# Builds the engine's JNI stand-in (anyvengine.c) for this machine into $1, with the JNI headers of
# the JDK at $2: libavengine plus rtsp, anyvcore and anyvua as links to it (AnyvEngine loads all four).
set -e
out=$1; jdk=$2
os=$(uname -s | tr 'A-Z' 'a-z')
ext=so; [ "$os" = darwin ] && ext=dylib
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter -I"$jdk/include" -I"$jdk/include/$os" \
	"$(dirname "$0")/anyvengine.c" -o "$out/libavengine.$ext"
for name in rtsp anyvcore anyvua; do ln -sf "libavengine.$ext" "$out/lib$name.$ext"; done
