#!/usr/bin/env bash
# Turns the unpacked AARs into class files + R.java + a resource apk for Robolectric.
# $1 = ${project.basedir}, $2 = ${project.build.directory}
set -euo pipefail
BASE=$1; T=$2
AAR=$T/aar; AART=$T/aar-test
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

# 0. explode the .aar files copied by dependency:copy-dependencies
rm -rf "$AAR" "$AART"; mkdir -p "$AAR" "$AART"
for f in "$T"/aar-files/*.aar; do unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$AAR/$(basename "$f" .aar)" 2>/dev/null || [ $? -eq 11 ]; done
for f in "$T"/aar-files-test/*.aar; do [ -f "$f" ] && { unzip -qo "$f" 'classes.jar' -d "$AART/$(basename "$f" .aar)" || [ $? -eq 11 ]; }; done

# 1. classes of every AAR into their own class folders (NOT target/classes: kotlinc cannot
#    resolve nested classes found in its own output folder)
rm -rf "$T/aar-classes" "$T/aar-test-classes"; mkdir -p "$T/aar-classes" "$T/aar-test-classes"
for d in "$AAR"/*; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes"
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unzip -qo "$l" -d "$T/aar-classes"; done
done
for d in "$AART"/*; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-test-classes"
done
rm -rf "$T/aar-classes/META-INF" "$T/aar-test-classes/META-INF"

# 2. aapt: app res first (highest priority), then every AAR's res as overlay
S=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/*; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/android/resources.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$T/android/AndroidManifest.xml"

# 3. tell Robolectric where they are
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/android/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
