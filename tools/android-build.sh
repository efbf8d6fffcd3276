#!/usr/bin/env bash
# Run by Maven (antrun, phase generate-sources) after maven-dependency-plugin copied the AARs:
#   target/aar/main/*.aar  (compile/runtime scope)   target/aar/test/*.aar  (test scope: androidx.test monitor...)
# 1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (main) or
#    target/test-classes (test), which is how they reach javac, kotlinc and surefire;
# 2. compiles src/main/res + every AAR's res/ with Debian's aapt against the API 29 framework:
#      target/generated-sources/r/**/R.java  app R + one R per library package (AAR jars carry no R)
#      target/android/resources.ap_          binary resources (resources.arsc + compiled XML)
# 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd); TARGET=$(cd "${2:?build dir}" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
have_tools() { command -v "$AAPT" >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ]; }
if ! have_tools && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  echo "android-build: installing aapt, android-framework-res, unzip with apt-get"
  bash "$BASEDIR/tools/install-android-tools.sh"
fi
have_tools || { echo "ERROR: need $AAPT, unzip and $FRAMEWORK: run tools/install-android-tools.sh as root" >&2; exit 1; }

EXCLUDE=(-x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class')
unpack() {   # unpack <aar-dir> <unpacked-root> <classes-dir>
  local aar name dir j
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$2/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$3" "${EXCLUDE[@]}" >/dev/null 2>&1 \
        || { rc=$?; [ $rc -eq 11 ] || { echo "ERROR: unzip $j failed ($rc)" >&2; exit 1; }; }   # 11: empty jar
    done
  done
}
# Libraries still built on the support library (SmartRefreshLayout, ARouter) are rewritten to AndroidX.
for aar in "$TARGET"/aar/main/*.aar; do
  case $(basename "$aar") in androidx.*) continue;; esac
  unzip -p "$aar" classes.jar > "$TARGET/jetify-check.jar" 2>/dev/null || continue
  if unzip -p "$TARGET/jetify-check.jar" 2>/dev/null | grep -a -E 'android/support/(v4|v7|design)/' >/dev/null; then
    java -cp "$TARGET/jetifier/*" "$BASEDIR/tools/Jetify.java" "$aar" "$aar.jetified" && mv "$aar.jetified" "$aar"
  fi
done
rm -f "$TARGET/jetify-check.jar"
unpack "$TARGET/aar/main" "$TARGET/aar/main-unpacked" "$TARGET/classes"
# aapt1 reads the res/ that AGP/aapt2 wrote into AARs, bar three spellings; rewrite them losslessly:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:y"/> -> <attr name="android:y"/>  (framework attr, format known)
#   "@id/z" in layouts etc. -> "@+id/z"  (aapt1 rejects a forward reference to an id declared later)
find "$TARGET/aar/main-unpacked" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
#   <string name="s">%s … %s</string>        -> <string formatted="false" …>  (aapt1 refuses several non-positional args)
find "$TARGET/aar/main-unpacked" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
  's/<string (?![^>]*formatted)([^>]*)>(?=(?:[^<]*%[sd]){2})/<string formatted="false" $1>/g'
find "$TARGET/aar/main-unpacked" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 \
  | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
unpack "$TARGET/aar/test" "$TARGET/aar/test-unpacked" "$TARGET/test-classes"

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT"
manifest_package() { grep -o '[[:space:]]package="[^"]*"' "$1" | head -1 | sed 's/.*="\(.*\)"/\1/'; }

res_args=(-S "$BASEDIR/src/main/res")   # the first -S wins on duplicates: the app overrides libraries
pkgs=()
for dir in "$TARGET"/aar/main-unpacked/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  has_res=0; [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=1
  [ $has_res = 1 ] && res_args+=(-S "$dir/res")
  if [ $has_res = 1 ] || [ -s "$dir/R.txt" ]; then pkgs+=("$(manifest_package "$dir/AndroidManifest.xml")"); fi
done
# The app's own library modules keep their resources in src/main/res: an R class for each.
pkgs+=(com.jess.baselibrary com.tellenor.app)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$OUT/resources.ap_"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
echo "android-build: $(ls "$TARGET"/aar/main/*.aar | wc -l) main AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
