#!/usr/bin/env bash
# scripts/select-sources.sh <basedir> <list file|ALL> <out dir>
# Links the first-commit sources that the build takes in (folders or files under src/main/java,
# one a line, '#' comments) into <out dir>; ALL takes the whole tree.
set -euo pipefail
BASEDIR=$1; LIST=$2; OUT=$3
SRC=$BASEDIR/src/main/java
rm -rf "$OUT"; mkdir -p "$OUT"
if [ "$LIST" = ALL ]; then
  paths=(.)
else
  mapfile -t paths < <(sed 's/#.*//; s/[[:space:]]*$//' "$LIST" | grep -v '^$')
fi
n=0
for p in "${paths[@]}"; do
  [ -e "$SRC/$p" ] || { echo "select-sources: $p is not under src/main/java" >&2; exit 1; }
  while IFS= read -r -d '' f; do
    rel=${f#"$SRC"/}
    mkdir -p "$OUT/$(dirname "$rel")"
    ln -sf "$f" "$OUT/$rel"; n=$((n + 1))
  done < <(find "$SRC/$p" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
# every part's stand-ins (stubs/<part>/, see README) are always compiled
for d in "$BASEDIR"/stubs/*/; do
  [ -d "$d" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$d"}; rel=${rel#java/}
    mkdir -p "$OUT/$(dirname "$rel")"
    ln -sf "$f" "$OUT/$rel"; n=$((n + 1))
  done < <(find "$d" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
echo "select-sources: $n files from ${LIST##*/}"
