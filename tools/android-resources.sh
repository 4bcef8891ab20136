#!/bin/bash
# Build helper run by Maven (exec-maven-plugin, generate-sources):
#  1. puts the classes of every AAR dependency on the class path
#     (target/aars -> target/classes, target/test-aars -> target/test-classes);
#  2. runs Debian's aapt once to make R (the app's and each library's) and the
#     resources file Robolectric loads (target/resources.ap_).
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/test-classes $T/generated-sources/r
RES_ARGS=()
PACKAGES=()
unpack() { # aar, classes folder
    local dir=$T/aar-unpacked/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$2"
        fi
    done
}
for aar in $T/aars/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" $T/classes
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
done
for aar in $T/test-aars/*.aar; do
    if [ -f "$aar" ]; then unpack "$aar" $T/test-classes; fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I $FRAMEWORK ${EXTRA:+--extra-packages $EXTRA} \
    -J $T/generated-sources/r -F $T/resources.ap_
