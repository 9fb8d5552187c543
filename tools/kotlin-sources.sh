#!/bin/bash
# Called by Maven (generate-sources) from the project basedir: copies the Kotlin files of the folders
# that pom.xml's <includes> list into target/kotlin-src, the only Kotlin source root, so that kotlinc
# compiles just those and reads src/main/java's Java files for their types (-Xjava-source-roots).
set -euo pipefail
out=target/kotlin-src
rm -rf "$out"; mkdir -p "$out"
sed -n 's|.*<include>\(.*\)/\*\.java</include>.*|\1|p' pom.xml | sort -u | while read -r dir; do
  for f in src/main/java/"$dir"/*.kt; do
    [ -f "$f" ] || continue
    mkdir -p "$out/$dir"
    cp "$f" "$out/$dir/"
  done
done
