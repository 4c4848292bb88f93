#!/usr/bin/env bash
# Copies src/main/java and stubs/ into one source tree for kotlinc and javac, leaving out the
# files on pom.xml's exclusion list (<excluded.sources>: paths relative to src/main/java or stubs/).
# usage: included-sources.sh <project.basedir> <dest dir> "<excluded paths, blank-separated>"
set -euo pipefail
BASE=${1:?project.basedir}
DEST=${2:?destination}
EXCLUDED=${3:-}
rm -rf "$DEST"; mkdir -p "$DEST"
cp -rp "$BASE/src/main/java/." "$DEST/"
[ -d "$BASE/stubs" ] && cp -rp "$BASE/stubs/." "$DEST/"
for path in $EXCLUDED; do rm -f "$DEST/$path"; done
