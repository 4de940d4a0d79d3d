#!/usr/bin/env bash
# Android step of a plain-Maven build. Run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:copy-dependencies has copied the transitive AARs of the main code to
# <main aar dir> and those of all scopes to <all aar dir>.
#
#  1. unzips each AAR (classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt);
#  2. copies each library's res/ and patches it for aapt v1;
#  3. runs Debian's aapt (v1) once over app res + all library res (--auto-add-overlay): R.java for
#     the app package and for every library that has resources (--extra-packages), R.txt and a
#     resource APK (binary manifest + resources.arsc + compiled res) for Robolectric;
#  4. compiles the R.java files and puts them, with the AARs' classes, into target/classes
#     (Maven never puts <type>aar</type> artifacts on a classpath; javac, kotlinc and surefire all
#     see target/classes);
#     Test-only AARs (Robolectric 4.18.1 itself depends on androidx.test:monitor and
#     espresso-idling-resource as AARs!) go to target/test-classes instead;
#  5. writes com/android/tools/test_config.properties into target/test-classes; Robolectric's
#     default BINARY resources mode loads android_resource_apk from it.
#
# Usage: android-res.sh <basedir> <build dir> <main aar dir> <all-scopes aar dir>
# Needs: bash, unzip, javac, aapt + android-framework-res (apt-get install -y aapt android-framework-res)
set -euo pipefail
shopt -s nullglob

BASE=$(cd "$1" && pwd)
TARGET=$2
AAR_FILES=$3
ALL_AAR_FILES=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

OUT=$TARGET/android                # work dir
AARS=$OUT/aar                      # unzipped AARs
STAGE=$OUT/classes                 # AAR classes + compiled R, copied into target/classes
GEN=$TARGET/generated-sources/r    # R.java (kept for reference / IDEs; compiled here)
TSTAGE=$OUT/test-classes           # test-only AAR classes, copied into target/test-classes
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
TESTCFG=$TARGET/test-classes/com/android/tools/test_config.properties
LIST=$TARGET/android-classes.lst   # what we put into target/classes last time
TLIST=$TARGET/android-test-classes.lst
FP=$TARGET/android-fingerprint.txt

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Up to date? Content fingerprint of every input (copy-dependencies rewrites the .aar mtimes).
fingerprint() {
  cksum "$0"
  for p in "$AAR_FILES" "$ALL_AAR_FILES" "$MANIFEST" "$APP_RES" "$APP_ASSETS"; do
    if [ -e "$p" ]; then find "$p" -type f -exec cksum {} +; fi
  done | sort -k3
}
NEW_FP=$(fingerprint)
if [ -f "$FP" ] && [ "$NEW_FP" = "$(cat "$FP")" ] && [ -f "$TESTCFG" ] && [ -f "$LIST" ] \
   && [ -f "$CLASSES/$(head -1 "$LIST")" ] && [ -f "$TLIST" ] \
   && { [ ! -s "$TLIST" ] || [ -f "$TEST_CLASSES/$(head -1 "$TLIST")" ]; }; then
  echo "android-res: up to date"
  exit 0
fi
rm -f "$FP"

# Remove what a previous run put into target/classes (a dropped AAR must not linger).
if [ -f "$LIST" ] && [ -d "$CLASSES" ]; then (cd "$CLASSES" && xargs -d '\n' rm -f < "$LIST"); fi
if [ -f "$TLIST" ] && [ -d "$TEST_CLASSES" ]; then (cd "$TEST_CLASSES" && xargs -d '\n' rm -f < "$TLIST"); fi
rm -rf "$OUT" "$GEN" "$LIST" "$TLIST"
mkdir -p "$OUT/res" "$AARS" "$STAGE" "$TSTAGE" "$GEN" "$CLASSES" "$(dirname "$TESTCFG")"

unzip_classes() { # <jar> <dest>
  # keep META-INF/*.kotlin_module (kotlinc needs them for top-level/extension functions of KTX
  # AARs) and META-INF/services; drop manifests and signatures
  unzip -qq -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
    'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' || [ $? -eq 11 ]
}

# test-only AARs: classes only
for f in "$ALL_AAR_FILES"/*.aar; do
  [ -f "$AAR_FILES/$(basename "$f")" ] && continue
  n=$(basename "$f" .aar)
  mkdir -p "$OUT/test-aar/$n"
  unzip -qq -o "$f" 'classes.jar' 'libs/*' -d "$OUT/test-aar/$n" || [ $? -eq 11 ]
  for j in "$OUT/test-aar/$n/classes.jar" "$OUT/test-aar/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_classes "$j" "$TSTAGE"; fi
  done
done

# 1. unzip the AARs
for f in "$AAR_FILES"/*.aar; do
  n=$(basename "$f" .aar)
  # exit code 11 = some of the patterns matched nothing (e.g. no libs/ or res/)
  unzip -qq -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$AARS/$n" \
    || [ $? -eq 11 ]
done

# Libraries ordered dependents-first: a library's R.txt lists its own symbols plus those of its
# dependencies, so a longer R.txt means "higher up the graph". aapt v1 gives the first -S priority.
LIBS=$(for d in "$AARS"/*/; do
         n=$(basename "$d"); c=0
         [ -f "$d/R.txt" ] && c=$(wc -l < "$d/R.txt")
         echo "$c $n"
       done | sort -k1,1nr -k2,2 | awk '{print $2}')

S_ARGS=(-S "$APP_RES")
PKGS=()
for n in $LIBS; do
  d=$AARS/$n
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_classes "$j" "$STAGE"; fi
  done
  # 2. resources; a library gets its own R class only if it has resources
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/res/$n"
    S_ARGS+=(-S "$OUT/res/$n")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# aapt v1 fix-ups for AARs whose res/ was written for aapt2:
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"> -> <attr name="android:x">  (no redefining framework attrs)
find "$OUT/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
#  - aapt v1 cannot resolve @id/x used before the @+id/x that declares it: pre-declare every id
mkdir -p "$OUT/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$OUT/res" "$APP_RES" | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$OUT/ids/values/ids.xml"
S_ARGS+=(-S "$OUT/ids")

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
[ -n "$APP_PKG" ] || { echo "android-res: aapt v1 needs package=\"...\" in $MANIFEST" >&2; exit 1; }
A_ARGS=()
[ -d "$APP_ASSETS" ] && A_ARGS=(-A "$APP_ASSETS")
# R in the Kotlin image loader's own package, and the ids that the code reads on the ShadowLayout
# stand-in's R (a library's R shares the app's ids)
PKGS+=(com.beltevio.baseLib com.lihang)
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

# 3. R.java (app + libraries), R.txt, resource APK
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" "${EXTRA[@]}" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# 4. compile R (kotlinc then only reads R as classes, not ~2 MB of R.java per package), publish
find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$STAGE" @"$OUT/r-sources.txt" 2>&1 \
  | { grep -v '^warning: \[options\]' || true; }
[ -f "$STAGE/${APP_PKG//.//}/R.class" ] || { echo "android-res: R.java compilation failed" >&2; exit 1; }
(cd "$STAGE" && find . -type f | sed 's#^\./##' | sort) > "$LIST"
cp -r "$STAGE/." "$CLASSES/"
(cd "$TSTAGE" && find . -type f | sed 's#^\./##' | sort) > "$TLIST"
cp -r "$TSTAGE/." "$TEST_CLASSES/"

# 5. Robolectric build-system API config (read from the test classpath)
cat > "$TESTCFG" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF

echo "$NEW_FP" > "$FP"
echo "android-res: ${#PKGS[@]} library R classes + $APP_PKG.R, $(wc -l < "$LIST") + $(wc -l < "$TLIST") (test) files staged," \
     "$(unzip -l "$OUT/resources.ap_" | tail -1 | awk '{print $2}') entries in resources.ap_"
