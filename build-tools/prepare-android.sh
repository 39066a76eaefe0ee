#!/usr/bin/env bash
# Unzips the AARs, puts their classes on the class path and runs aapt (R classes and the resource apk).
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAVA_BIN=${JAVA_BIN:-java}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}   # colon-separated, e.g. com.miuz.cjzadxw

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN_R=$TARGET/generated-sources/r          # app R classes: compiled by kotlinc (reads them) and javac
GEN_R_LIB=$TARGET/generated-sources/r-lib  # library R classes: javac only (kotlinc need not parse them)
mkdir -p "$CLASSES" "$TEST_CLASSES" "$TARGET/tmp"   # target/tmp: java.io.tmpdir of the test JVM

KAE=$TARGET/kae
if [ ! -s "$KAE/kotlin-android-extensions-unshaded.jar" ] \
   || [ "$KAE/kotlin-android-extensions.jar" -nt "$KAE/kotlin-android-extensions-unshaded.jar" ]; then
  "$JAVA_BIN" -cp "$KAE/asm.jar:$KAE/asm-commons.jar" "$BASEDIR/build-tools/Unshade.java" \
    "$KAE/kotlin-android-extensions.jar" "$KAE/kotlin-android-extensions-unshaded.jar"
fi

explode() { # <aar dir> <dest dir>
  local aar=$1 dest=$2 name jar m
  name=$(basename "$aar")
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest"
    for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      mv "$dest/$m" "$dest/META-INF/$name-${m#META-INF/}"
    done
  done
}
unpack_all() { # <dir of .aar files> <unpack dir> <classes dest>
  local from=$1 to=$2 dest=$3 f d
  [ -d "$from" ] || return 0
  rm -rf "$to" && mkdir -p "$to"
  for f in "$from"/*.aar; do
    [ -f "$f" ] || continue
    d="$to/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
      { grep -rlZ --include='*.xml' '<id ' "$d/res" || true; } \
        | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
    fi
    explode "$d" "$dest"
  done
}
unpack_all "$TARGET/aar-files/main" "$TARGET/aars" "$CLASSES"
unpack_all "$TARGET/aar-files/test" "$TARGET/test-aars" "$TEST_CLASSES"

res_args=(-S "$BASEDIR/src/main/res")       # app resources first: first -S wins
app_package=$(grep -o 'package="[^"]*"' "$BASEDIR/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
app_packages=("$app_package")
[ -n "$EXTRA_R_PACKAGES" ] && IFS=: read -r -a extra_app <<<"$EXTRA_R_PACKAGES" && app_packages+=("${extra_app[@]}")
packages=("${app_packages[@]:1}")
for aar in "$TARGET"/aars/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then               # the library's code references <its package>.R
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

extra=$(printf '%s\n' "${packages[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
rm -rf "$GEN_R" "$GEN_R_LIB" && mkdir -p "$GEN_R" "$GEN_R_LIB"
aapt_cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  "${asset_args[@]}"
  --extra-packages "$extra"
  -J "$GEN_R"
  -F "$TARGET/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$TARGET/aapt-command.txt"; echo >> "$TARGET/aapt-command.txt"
"${aapt_cmd[@]}"
while IFS= read -r r; do
  pkg=$(sed -n 's/^package \([^;]*\);.*/\1/p' "$r" | head -1)
  case " ${app_packages[*]} " in *" $pkg "*) continue ;; esac
  if [ -f "$BASEDIR/src/main/java/${r#$GEN_R/}" ]; then rm "$r"; continue; fi
  mkdir -p "$GEN_R_LIB/$(dirname "${r#$GEN_R/}")" && mv "$r" "$GEN_R_LIB/${r#$GEN_R/}"
done < <(find "$GEN_R" -name R.java)
echo "prepare-android: $(ls "$TARGET/aars" | wc -l) AARs; R classes in $(find "$GEN_R" "$GEN_R_LIB" -name R.java | wc -l) packages; aapt command in $TARGET/aapt-command.txt"
