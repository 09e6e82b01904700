#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts the classes of every AAR that target/aar holds on the
# class path (test-scoped ones with the tests), then lets aapt compile the app's resources with
# theirs: R.java for the app and each library package, and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/aapt" "$out/classes" "$out/test-classes"
third=() support=() packages=()
for aar in "$out"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  dest="$out/classes"; [ "$scope" = test ] && dest="$out/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$(basename "$aar")" in com.android.support.*) support+=(-S "$dir/res") ;; *) third+=(-S "$dir/res") ;; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${third[@]}" "${support[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/aapt/resources.ap_"
