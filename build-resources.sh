#!/usr/bin/env bash
# Run by the pom before compiling: unpacks the AARs that maven-dependency-plugin copied to
# target/aar (main ones into target/classes, test ones into target/test-classes), then has
# Debian's aapt make R for the app and for each library package, and the resource apk (assets
# inside) that Robolectric loads through com/android/tools/test_config.properties.
# Arguments: the project folder, its build folder, the framework-res.apk to link against.
set -eu
base=$1 target=$2 framework=$3
cd "$target"
rm -rf aar/x generated-sources/r
mkdir -p aar/x generated-sources/r classes test-classes/com/android/tools
res=() pkgs=()
for aar in aar/main/*.aar aar/test/*.aar; do
  dir=aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case $aar in aar/main/*) out=classes ;; *) out=test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = classes ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pridelia.bodytruth\n' \
  "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" > test-classes/com/android/tools/test_config.properties
