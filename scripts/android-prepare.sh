#!/usr/bin/env bash
# Called by the build (exec-maven-plugin, generate-sources phase):
#   scripts/android-prepare.sh <basedir> <build dir> <framework res zip> <its API level>
# framework res zip: any zip with the framework's resources.arsc at its root, e.g.
#   the android-all-14 jar (API 34, default in pom.xml) or Debian's
#   /usr/share/android-framework-res/framework-res.apk (API 29).
# Input: target/aars/{main,test}-aar/*.aar (maven-dependency-plugin copy-dependencies).
# 1. unpacks every AAR to target/aars/{main,test}/<name>/
# 2. extracts their classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes
#    (both directories are on the compile and the Surefire class path)
# 3. packages app res + the (filtered) res/ of every main AAR with aapt v1 into
#    target/aapt/resources.ap_ (+ final symbol table target/aapt/R.txt), writes the app R.java
#    and, via gen-lib-r.pl, one small R.java per AAR package into target/generated-sources/r.
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${4:-29}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: run .ci/run or apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "framework res not found: $FRAMEWORK" >&2; exit 1; }

command -v unzip >/dev/null || { echo "unzip not found: run .ci/run or apt-get install unzip" >&2; exit 1; }

for scope in main test; do
  rm -rf "$TARGET/aars/$scope"
  mkdir -p "$TARGET/aars/$scope"
  classes=$TARGET/classes; [ "$scope" = test ] && classes=$TARGET/test-classes
  mkdir -p "$classes"
  for f in "$TARGET/aars/$scope-aar"/*.aar; do
    [ -e "$f" ] || continue
    d=$TARGET/aars/$scope/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
  done
  # never let a jar's module descriptor turn target/classes into a named module
  find "$classes" -name module-info.class -delete
done

OUT=$TARGET/aapt
GEN=$TARGET/generated-sources/r
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/aar-res" "$GEN"

res_args=(-S "$BASEDIR/src/main/res")
# AAR resources: copied (so they can be filtered) to target/aapt/aar-res/<aar>/
for aar in "$TARGET"/aars/main/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    dst=$OUT/aar-res/$name
    cp -r "$aar/res" "$dst"
    # drop resource dirs qualified for an API level above the framework's (-vNN > FRAMEWORK_API):
    # they reference framework attributes/resources that aapt cannot resolve.
    for q in "$dst"/*-v[0-9]*; do
      [ -d "$q" ] || continue
      v=$(basename "$q" | sed -n 's/.*-v\([0-9][0-9]*\)\(-.*\)\{0,1\}$/\1/p')
      if [ -n "$v" ] && [ "$v" -gt "$FRAMEWORK_API" ]; then rm -rf "$q"; fi
    done
    res_args+=(-S "$dst")
  fi
done

# AAR res is compiled by AGP's aapt2; rewrite the few aapt2-only constructs for aapt v1:
#  - <id name="x"/>                          -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/>   -> <attr name="android:x"/>  (v1: "already defined")
#  - <macro name="m">value</macro> + @macro/m -> value inlined, definition dropped (material 1.5+)
#  - <dimen name="x">30%</dimen>             -> <item type="dimen" name="x">30%</item> (v1: "Fraction types not allowed")
#  - "@id/x" in layouts etc.                 -> "@+id/x"  (v1 rejects forward references to ids)
find "$OUT/aar-res" -path '*/values*' -name '*.xml' -print0 \
  | xargs -0 -r perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g' > "$OUT/macros.tsv"
find "$OUT/aar-res" -name '*.xml' -print0 | MACROS=$OUT/macros.tsv xargs -0 -r perl -pi -e '
  BEGIN { open my $f, "<", $ENV{MACROS} or die; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
  for my $i (1..3) { s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
  s{<macro name="[^"]+">[^<]*</macro>}{}g;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
'
if [ "$FRAMEWORK_API" -lt 31 ]; then
  # androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31) in styleable ColorStateListItem;
  # drop it (gen-lib-r.pl then aliases ColorStateListItem_android_lStar to ColorStateListItem_lStar)
  find "$OUT/aar-res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -ni -e 'print unless m{<attr name="android:lStar"\s*/>}'
fi
find "$OUT/aar-res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

# app R.java (+ final R.txt) from aapt; library R classes from each AAR's own R.txt
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# the first commit's R.java files (13 packages, one id space pinned by res/values/public.xml) are kept:
# aapt's R for the manifest package is set aside, and every constant of every R.java must be what aapt assigned
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
APP_R=${APP_PKG//.//}/R.java
mv "$GEN/$APP_R" "$OUT/R-app-generated.java"
find "$BASEDIR/src/main/java" -name R.java -print0 | sort -z \
  | xargs -0 perl "$BASEDIR/scripts/check-r.pl" "$OUT/R.txt"
# R classes that the code uses and the tree lacks: their symbols are listed in src/main/rsymbols/<package>.txt
own=()
for l in "$BASEDIR"/src/main/rsymbols/*.txt; do
  [ -e "$l" ] || continue
  own+=("$(basename "$l" .txt)=$l")
done
[ ${#own[@]} -eq 0 ] || STRICT=1 perl "$BASEDIR/scripts/gen-lib-r.pl" "$OUT/R.txt" "$GEN" "${own[@]}"

libs=()
for aar in "$TARGET"/aars/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -s "$aar/R.txt" ] && [ -n "$pkg" ]; then libs+=("$pkg=$aar/R.txt"); fi
done
perl "$BASEDIR/scripts/gen-lib-r.pl" "$OUT/R.txt" "$GEN" "${libs[@]}"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, ${#libs[@]} library R classes -> $OUT/resources.ap_"
