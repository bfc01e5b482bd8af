#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt), runs Debian's aapt v1
# to make R for the app and every library package plus the resource apk, and writes the config
# that Robolectric reads. Run by Maven at generate-sources, from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r" "$T/generated-test-config" "$T/android"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android" \
  "$T/generated-test-config/com/android/tools" "$T/aars/ids/values"

unpack() { # $1: list file, $2: class output folder
  [ -s "$1" ] || return 0
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    d="$T/aars/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml classes.jar 'libs/*.jar' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    echo "$d" >> "$T/aars/list"
  done
}
: > "$T/aars/list"
unpack "$T/aar-runtime.txt" "$T/classes"
sort -u "$T/aars/list" -o "$T/aars/runtime"
tr ':' '\n' < "$T/aar-test.txt" | grep -vxF -f <(tr ':' '\n' < "$T/aar-runtime.txt") | paste -sd: > "$T/aar-test-only.txt" || true
unpack "$T/aar-test-only.txt" "$T/test-classes"

# aapt v1 fixes for library resources
res_args=() packages=()
while read -r d; do
  [ -d "$d/res" ] || continue
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  res_args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
done < "$T/aars/runtime"

{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  while read -r d; do [ -d "$d/res" ] && grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res" || true; done < "$T/aars/runtime" \
    | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$T/aars/ids/values/ids.xml"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -S src/main/res "${res_args[@]}" -S "$T/aars/ids" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/android/resources.ap_"

# androidx.fragment's R$color is hand-written in src/main/java (its ids are pinned in public.xml)
sed -i '/^    public static final class color {/,/^    }/d' "$T/generated-sources/r/androidx/fragment/R.java"

cat > "$T/generated-test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.app.cube.telegramgold
EOF
