#!/bin/bash
# Called by Maven (generate-sources) from the project basedir.
#   $1  file with the AAR paths, ':'-separated, as written by dependency:build-classpath
#       (each one taken from target/jetified/ when tools/Jetify.java wrote a copy there)
#   $2  optional ':'-separated extra R packages that get a full copy of the app's R
#       (e.g. packages of former library modules whose code imports their own R)
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target R=target/generated-sources/r
rm -rf "$T/aars" "$R"; mkdir -p "$T/aars/rtxt" "$T/classes" "$R"
res=(-S src/main/res) assets=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
IFS=: read -ra aars < "$1" || true   # the file has no final newline
for f in "${aars[@]}"; do
  # the copy that tools/Jetify.java rewrote to AndroidX, where there is one
  if [ -f "$T/jetified/$(basename "$f")" ]; then f="$T/jetified/$(basename "$f")"; fi
  d="$T/aars/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  # the AAR's code (classes.jar and any libs/*.jar) goes straight into target/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt v1 rejects a format on a framework attr inside declare-styleable (aapt2 accepts it)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  fi
  # symbols the library's code reads from its own R, gathered per package
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$T/aars/rtxt/$(pkg_of "$d/AndroidManifest.xml")"; fi
done
# the app's R.java (+ R.txt with the final ids) and the resource APK that Robolectric loads
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${2:+--extra-packages "$2"} -J "$R" --output-text-symbols "$T" -F "$T/resources.ap_"
# each library package gets an R with only its own symbols, carrying the app's ids
app=$(pkg_of src/main/AndroidManifest.xml)
for txt in "$T"/aars/rtxt/*; do
  pkg=$(basename "$txt"); [ -f "$txt" ] && [ "$pkg" != "$app" ] || continue
  mkdir -p "$R/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    (($2 " " $3) in id) && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}" }' "$T/R.txt" "$txt" > "$R/${pkg//.//}/R.java"
done
