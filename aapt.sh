#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes.jar into target/classes, androidx.test's into
# target/test-classes) and makes R and the resource apk with aapt, linking the libraries'
# resources. Run by Maven in generate-sources: bash aapt.sh FRAMEWORK_RES_APK
set -euo pipefail
framework="$1"
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar-x"
extra_s=() packages=()
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  dir="$t/aar-x/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$aar" in
    "$t"/test-aar/*) dest="$t/test-classes" ;;
    *) dest="$t/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ "$dest" = "$t/classes" ]; then
    [ -d "$dir/res" ] && extra_s+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${extra_s[@]}" \
  -A src/main/assets -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
