#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class path, res/ for aapt2) and runs Debian's
# aapt2: it makes cn.com.jalnenor.azdome.R, each library's R and the resource package Robolectric reads.
set -euo pipefail
out=$1 framework=$2
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$gen" "$out/aar" "$out/flat"
unpack() { # aar, folder its classes go to
  local d=$out/aar/$(basename "$1" .aar)
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qqo "$j" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || [ $? = 11 ]; }
  done
  return 0
}
res=() pkgs=()
for a in "$out"/aars/*.aar; do
  unpack "$a" "$out/classes"
  d=$out/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$out/flat/$(basename "$a" .aar).zip"
    res+=(-R "$out/flat/$(basename "$a" .aar).zip")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
for a in "$out"/test-aars/*.aar; do unpack "$a" "$out/test-classes"; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# The app's resources come last, so they override the libraries'.
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link --auto-add-overlay -I "$framework" --manifest src/main/AndroidManifest.xml "${res[@]}" -R "$out/flat/app.zip" \
  "${assets[@]}" --java "$gen" -o "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=cn.com.jalnenor.azdome
PROPS
