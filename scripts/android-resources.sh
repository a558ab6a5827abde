#!/usr/bin/env bash
# Build step (generate-sources): opens the support-library AARs that Maven copied to target/aar,
# puts their classes on the class path, and has Debian's aapt make R and the resource APK that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        out="$target/classes"
        case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        case "$name" in
            *design-*|*appcompat-v7-*) res_dirs=(-S "$dir/res" "${res_dirs[@]}") ;;
            *) res_dirs+=(-S "$dir/res") ;;
        esac
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
apk="$target/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -S src/main/res "${res_dirs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$PWD/$apk
android_custom_package=com.torrato.youhuiba
PROPS
