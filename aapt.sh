#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes into the class output and makes R and the
# resource package with Debian's aapt.
set -e
out=$1
cd "$(dirname "$0")"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
args=() pkgs=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"
rm -f "$out/generated-sources/r/com/zalbero/common/yingyangcan/Manifest.java"
