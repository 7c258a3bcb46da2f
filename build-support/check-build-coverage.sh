#!/usr/bin/env bash
# Check run by .ci/run after the build: every .java/.kt source file of the first commit is either
# compiled (it is in target/staged-src, which the build compiled), merged into its class and deleted (a
# piece such as R.2.java or Foo$1.java), or named in the README's list of files left out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
total=0; built=0; merged=0; listed=0; bad=0
while read -r f; do
  total=$((total+1)); rel=${f#src/main/java/}
  if [ ! -e "$f" ]; then merged=$((merged+1))
  elif [ -e "target/staged-src/$rel" ]; then built=$((built+1))
  elif grep -qF "$rel" README.md; then listed=$((listed+1))
  else echo "neither built nor listed in README: $rel"; bad=$((bad+1)); fi
done < <(git ls-tree -r --name-only "$first" -- src/main/java | grep -E '\.(java|kt)$')
echo "first-commit sources: $total; compiled: $built; merged pieces: $merged; left out (README): $listed"
[ "$bad" -eq 0 ]
