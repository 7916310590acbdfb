#!/usr/bin/env bash
# Builds the device stand-in (stubs/native/devicestandin.c) into $T/jni under every library name the code loads.
set -euo pipefail
T=${T:-target}; mkdir -p "$T/jni"
INC="$(dirname "$(readlink -f "$(command -v javac)")")/../include"
gcc -shared -fPIC -O2 -I"$INC" -I"$INC/linux" -o "$T/jni/libdevicestandin.so" ../stubs/native/devicestandin.c
for n in velravik_sdk_device danalecloudplay decoder player3 mp4recorder soundtouch VelravikPush VelravikSmartLink \
    fisheye jnipanorama garviza_ns iconv; do
  ln -sf libdevicestandin.so "$T/jni/lib$n.so"
done
