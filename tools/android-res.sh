#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR (direct + transitive) to target/aars.
#   1. unzip each AAR; put its classes.jar (and libs/*.jar) classes and Kotlin module files into target/classes
#   2. aapt (v1, Debian) package: app res + every AAR's res -> R.java for the app package
#      and for every library package that has resources, plus target/resources.ap_
#   3. write com/android/tools/test_config.properties (Robolectric) into target/test-classes
# usage: android-res.sh <basedir> <build dir> <app package> [regex of AAR file names whose res/ to leave out] [more packages that get an R, colon-separated]
#   (the old support library's res clashes with androidx's: same attrs, other formats)
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3 SKIP_RES=${4:-'^$'}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

EXP=$OUT/aar-exploded GEN=$OUT/generated-sources/r CLASSES=$OUT/classes
rm -rf "$EXP" "$GEN"
mkdir -p "$EXP" "$GEN" "$CLASSES"

res_args=() pkgs=(${5:+${5//:/ }})
shopt -s nullglob
for aar in "$OUT"/aars/*.aar; do
  d=$EXP/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/*' 'module-info.class'
    # Kotlin libraries' top-level functions are found through their module file
    unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$CLASSES" 2>/dev/null || true
  done
  if [ -d "$d/res" ] && ! [[ $(basename "$aar") =~ $SKIP_RES ]]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# -S order = priority: the app's res first, then the libraries' (overlays)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-res.sh: $(ls "$OUT"/aars | wc -l) AARs, R for $PKG + ${#pkgs[@]} library packages"
