#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, rewrites copies of their res so that
# Debian's aapt takes them, and makes R (app and every library package) and the resources apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r"
res_args=() packages=()
while IFS= read -r file; do
  rel=${file#"$T/aar-files/"}
  version_dir=$(dirname "$rel"); artifact_dir=$(dirname "$version_dir")
  artifact=$(basename "$artifact_dir"); group=$(dirname "$artifact_dir" | tr / .)
  out="$T/aar/$group/$artifact"
  mkdir -p "$out"
  unzip -q -o "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
  [ -f "$out/classes.jar" ] || (mkdir -p "$out/empty" && jar cf "$out/classes.jar" -C "$out/empty" .)
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$out/res" ]; then
    find "$out/res" -maxdepth 1 -type d | grep -E -- '-v([3-9][0-9])([^0-9]|$)' | xargs -r rm -rf || true
    find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$out/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$out/res")
  fi
done < <(find "$T/aar-files" -name '*.aar' | sort)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^app\.quanonex\.church$' | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
