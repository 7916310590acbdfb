#!/usr/bin/env bash
# Usage: tools/build.sh <build-dir>   -- compiles the program into <build-dir> (own copy; one build at a time)
# Output: <build-dir>.log ; exit code of mvn. Errors: grep -E 'ERROR.*(\.java|\.kt)' <build-dir>.log
D=${1:?build dir}; mkdir -p "$(dirname "$D")"
exec 9>/tmp/build.lock; flock 9
rm -rf "$D/classes"   # no stale classes: a file left out must not resolve from an earlier build
cd "${ROOT:-$(dirname "$0")/..}" && mvn -B -o -q -pl app compile -Dbuild.dir="$D" > "$D.log" 2>&1
