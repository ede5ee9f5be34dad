#!/usr/bin/env bash
# Called by Maven (generate-sources). Maven puts no AAR on a class path, so this
#  1. unzips each AAR's classes.jar and libs/*.jar into target/classes;
#  2. compiles each AAR's res/ and src/main/res with aapt2 and links them into
#     target/generated-sources/r (com.sylara.xlh.R and each AAR package's R, same ids)
#     and target/resources.ap_, which Robolectric loads (see src/test/resources).
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"

packages=()
overlays=()
IFS=: read -r -a aars < "$target/aar-paths.txt" || true
for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(echo "${aar#*/repository/}" | tr / _)
    dir=$work/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        fi
        touch "$dir/.done"
    fi
    # the marker lives in target/classes, so a cleaned target/classes gets the classes again
    if [ ! -f "$target/classes/.aar-$name" ] || [ "$dir/.done" -nt "$target/classes/.aar-$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                # 11: the jar holds nothing but META-INF
                unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
            fi
        done
        touch "$target/classes/.aar-$name"
    fi
    if [ -f "$dir/res.zip" ]; then
        overlays+=(-R "$dir/res.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

rm -f "$work/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    "${overlays[@]}" -R "$work/app.zip" --auto-add-overlay --no-version-vectors \
    --java "$target/generated-sources/r" --extra-packages "$extra" \
    -o "$target/resources.ap_"
