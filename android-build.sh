#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied to target/aars (classes into target/classes, or target/test-classes for test ones), then
# compiles and links all Android resources with aapt2: R.java into target/generated-sources/r,
# resources and assets into target/resources.ap_, which Robolectric loads.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/flat"
mkdir -p "$t/aar" "$t/flat" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
libs=() packages=()
for f in "$t"/aars/*/*.aar; do
    scope=$(basename "$(dirname "$f")")
    name=$(basename "$f" .aar)
    d=$t/aar/$scope/$name
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$t/flat/$scope-$name.zip"
        libs+=(-R "$t/flat/$scope-$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
rm -rf "$t/classes/META-INF"
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R "$t/flat/app.zip" -A src/main/assets \
    --extra-packages "$extra" --java "$t/generated-sources/r" -o "$t/resources.ap_"
