#!/usr/bin/env bash
# Link app res + all unpacked AAR res dirs with Debian's aapt (v10 / API 29),
# generate R.java for the app package and every library package, and write the
# resource APK that Robolectric loads (android_resource_apk).
# usage: aapt.sh <project.basedir> <project.build.directory> <min-sdk>
set -euo pipefail
BASE=$1; OUT=$2; MINSDK=${3:-21}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# aapt v10 (API 29) does not accept some constructs that AGP/aapt2 write into AARs.
# Rewrite them in our unpacked copy (never in ~/.m2):
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/>  -> <attr name="android:x"/>  (re-declaring a framework attr's format)
#  - "@id/x" in layouts etc.               -> "@+id/x"  (aapt1 rejects forward references to ids)
sanitize_res() {
  find "$1" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

# unpack each AAR copied by maven-dependency-plugin into its own folder (JDK 'jar', no unzip needed)
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
for scope in main test; do
  mkdir -p "$OUT/aars/$scope"
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$OUT/aars/$scope/$(basename "$f" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f")
      [ -d "$d/res" ] && sanitize_res "$d/res"
      touch "$d/.unpacked"
    fi
  done
done

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  # every library that has resources (own or referenced: non-empty R.txt) needs its own R class
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
done
# the libraries inside the app import R from their own packages
PKGS+=(com.velsalin.fireworklibrary com.fentavio.peltedor)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --min-sdk-version "$MINSDK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_"
