#!/bin/bash
# Android build steps that Maven has no plugin for: unpacks the AARs that Maven copied to
# target/aars (classes into target/classes), makes R and the resource package with Debian's aapt,
# compiles the native stand-in library from stubs/native, and writes Robolectric's test config.
# Usage: android-build.sh <project dir> <java home>
set -euo pipefail
base=$1
jhome=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-classes"
mkdir -p "$t/aar" "$t/aar-classes" "$t/classes" "$t/generated-sources/r" "$t/native" "$t/test-classes/com/android/tools"

res_args=()
pkgs=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  rm -rf "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/aar-classes" -x 'META-INF/*'; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$t/aar-classes" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

cp -r "$t/aar-classes/." "$t/classes/"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"

# The SDK's three native libraries: two empty ones the loaders ask for, and the stand-in.
inc=(-I "$jhome/include" -I "$jhome/include/linux")
echo '' | gcc -shared -fPIC -x c - -o "$t/native/libstlport_shared.so"
echo '' | gcc -shared -fPIC -x c - -o "$t/native/libcryptopp_shared.so"
if ls "$base"/stubs/native/*.c >/dev/null 2>&1; then
  gcc -shared -fPIC -O2 "${inc[@]}" -o "$t/native/libKeypassSoftTokenSdk-1.5.2.so" "$base"/stubs/native/*.c
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.vpbank.vpbanksmartotp
PROPS
