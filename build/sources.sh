#!/bin/bash
# Run by maven-antrun-plugin at generate-sources, after android-prep.sh.
# Writes the source lists that both compilers read (paths of the real files, so errors point at them):
#   target/sources/kotlin.args  src/main/java less build/excluded-sources.txt, .kt and .java, plus stubs/ and the generated R
#   target/sources/java.args    the same .java files, plus stubs/ and the generated R
# build/excluded-sources.txt: one path a line (relative to src/main/java), then the reason; '#' starts a comment.
# Usage: sources.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1; OUT=$2
LIST=$BASE/build/excluded-sources.txt
mkdir -p "$OUT/sources"
cd "$BASE/src/main/java"
{ [ -f "$LIST" ] && sed -e 's/#.*//' -e 's/[[:space:]].*//' "$LIST" | grep -v '^$' || true; } | sort -u > "$OUT/sources/excluded.txt"
for p in $(cat "$OUT/sources/excluded.txt"); do
  [ -f "$p" ] || { echo "build/excluded-sources.txt names $p, which is not in src/main/java" >&2; exit 1; }
done
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | comm -23 - "$OUT/sources/excluded.txt" \
  | sed "s#^#$BASE/src/main/java/#" > "$OUT/sources/main.txt"
find "$OUT/generated-sources/aapt" -name '*.java' | sort > "$OUT/sources/r.txt"
{ find "$BASE/stubs" -name '*.java' 2>/dev/null | sort; grep '\.java$' "$OUT/sources/main.txt" || true; cat "$OUT/sources/r.txt"; } > "$OUT/sources/java.args"
{ find "$BASE/stubs" \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort; cat "$OUT/sources/main.txt" "$OUT/sources/r.txt"; } > "$OUT/sources/kotlin.args"
echo "sources: $(wc -l < "$OUT/sources/main.txt") of src/main/java in the build, $(wc -l < "$OUT/sources/excluded.txt") listed out"
