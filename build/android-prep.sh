#!/bin/bash
# Run by maven-antrun-plugin at generate-sources.
#  1. explode each AAR copied by dependency:copy-dependencies (target/aar/*.aar)
#  2. unzip every AAR's classes.jar into target/classes (test-only AARs: target/test-classes)
#  3. aapt: src/main/res + AAR res -> target/resources.ap_ and R.java for the app, every AAR package and the extra ones
# Usage: android-prep.sh <project.basedir> <project.build.directory> <app package> [extra R packages, colon-separated]
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_PKGS=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$OUT/generated-sources/aapt

explode() { # $1 dir with *.aar, $2 classes output dir
  local aar name
  mkdir -p "$2/META-INF"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -e "$1/$name/.done" ] || [ "$aar" -nt "$1/$name/.done" ]; then
      rm -rf "${1:?}/$name"; mkdir -p "$1/$name"
      unzip -q -o "$aar" -d "$1/$name"
      # aapt (v1) does not know aapt2's <id name="x"/> shorthand: rewrite to <item type="id" .../>
      if [ -d "$1/$name/res" ]; then
        find "$1/$name/res" -path '*/values*/*.xml' -exec \
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
      touch "$1/$name/.done"
    fi
    # classes.jar -> output dir (marker lives in the output dir, so a wiped target/classes is refilled)
    if [ -f "$1/$name/classes.jar" ] && [ ! -e "$2/META-INF/aar-$name.extracted" -o "$1/$name/.done" -nt "$2/META-INF/aar-$name.extracted" ]; then
      unzip -q -o "$1/$name/classes.jar" -d "$2"
      touch "$2/META-INF/aar-$name.extracted"
    fi
  done
}
explode "$OUT/aar" "$OUT/classes"
explode "$OUT/aar-test" "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")      # first -S wins on duplicates
pkgs=()
for d in "$OUT"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package with a hand-written R.java in src/main/java keeps it: no generated copy
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ ! -f "$BASE/src/main/java/${pkg//.//}/R.java" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
[ -n "$EXTRA_PKGS" ] && extra="$extra:$EXTRA_PKGS"

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -J "$GEN" \
  $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  --custom-package "$APP_PKG" \
  --extra-packages "$extra" \
  -A "$BASE/src/main/assets" \
  -F "$OUT/resources.ap_"
