#!/usr/bin/env bash
# Unpacks the AARs, compiles the app's and their resources with aapt (v1), writes R.java for the
# app and each library package, packs resources.ap_ (assets inside) and Robolectric's test_config.
# usage: aapt-package.sh <project basedir> <build dir>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$OUT/aars/main
GEN=$OUT/generated-sources/r
ASSETS=$OUT/merged-assets
RES_APK=$OUT/resources.ap_
TEST_CONFIG_DIR=$OUT/generated-test-resources/robolectric/com/android/tools
JAR=${JAR:-jar}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack_aars() {
  local from=$1 to=$2 f d
  rm -rf "$to"; mkdir -p "$to"
  [ -d "$from" ] || return 0
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    d="$to/$(basename "$f" .aar)"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$f")
  done
}
unpack_aars "$OUT/aars/main-files" "$OUT/aars/main"
unpack_aars "$OUT/aars/test-files" "$OUT/aars/test"

# aapt2-only idioms that aapt v1 rejects
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
find "$AARS" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(manifest_package "$MANIFEST")
rm -rf "$GEN" "$ASSETS" "$RES_APK"
mkdir -p "$GEN" "$ASSETS" "$TEST_CONFIG_DIR"

res_args=(-S "$BASE/src/main/res")   # the first -S wins
lib_r=()
for aar in $(find "$AARS" -mindepth 1 -maxdepth 1 -type d | LC_ALL=C sort); do
  [ -d "$aar/res" ] && [ -n "$(find "$aar/res" -type f -print -quit)" ] && res_args+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    pkg=$(manifest_package "$aar/AndroidManifest.xml")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && lib_r+=("$pkg"$'\t'"$aar/R.txt")
  fi
  [ -d "$aar/assets" ] && cp -R "$aar/assets/." "$ASSETS/"
done
cp -R "$BASE/src/main/assets/." "$ASSETS/"

SYMBOLS=$OUT/r-symbols
rm -rf "$SYMBOLS"; mkdir -p "$SYMBOLS"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" -A "$ASSETS" -J "$GEN" --output-text-symbols "$SYMBOLS" -F "$RES_APK"

# One R per library package with its R.txt symbols at the ids aapt gave them in the app
gen_lib_r() { # $1 package, $2 library R.txt, $3 app R.txt, $4 output R.java
  awk -v pkg="$1" '
    FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; jt[key] = $1; next }
    {
      key = $2 " " $3
      if (!(key in val)) next
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      body[$2] = body[$2] "    public static final " jt[key] " " $3 " = " val[key] ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) { printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]] }
      print "}"
    }' "$3" "$2" > "$4"
}
printf '%s\n' "${lib_r[@]}" | LC_ALL=C sort -u -t$'\t' -k1,1 | while IFS=$'\t' read -r pkg rtxt; do
  [ -n "$pkg" ] || continue
  dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  gen_lib_r "$pkg" "$rtxt" "$SYMBOLS/R.txt" "$dir/R.java"
done

# the only keys Robolectric 4.18.1 reads
cat > "$TEST_CONFIG_DIR/test_config.properties" <<PROPS
android_resource_apk=$RES_APK
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
